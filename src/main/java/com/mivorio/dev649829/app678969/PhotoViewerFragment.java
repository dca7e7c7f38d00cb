/*
 * One pager page: it loads its photo through ImageLoader, fills the title and caption from its
 * arguments, and places them on a sliding panel. All state lives in the arguments bundle.
 * newInstance writes it, onCreateView reads it, and showCaption updates it before touching the
 * panel. The panel field is only a link to the current view and is cleared in onDestroyView.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String IMAGE_PATH = "image_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    /**
     * Kept in the arguments, so a page whose view is made later, or made again, shows the
     * latest state.
     */
    private static final String CAPTIONS_ON = "captions_on";

    private SlidingPanel captionPanel;

    /**
     * The ads stand-in has no ad to show on a page, so adHelper is not kept.
     */
    public static PhotoViewerFragment newInstance(String imagePath, String title, String caption,
                                                  boolean captionsOn, AdRequestHelper adHelper) {
        Bundle args = new Bundle();
        args.putString(IMAGE_PATH, imagePath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_ON, captionsOn);

        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);

        // Tagged with its path, as the grid does, so that only this photo lands on the view.
        String imagePath = args.getString(IMAGE_PATH);
        PhotoView photoView = view.findViewById(R.id.photo);
        photoView.setTag(imagePath);
        // A long-press on the photo opens the viewer's context menu for the page in view.
        getActivity().registerForContextMenu(photoView);
        BitmapDrawable drawable = ImageLoader.getInstance(getActivity())
                .loadImage(imagePath, new PhotoViewBitmapCallback(photoView, imagePath));
        // On a cache hit no callback runs, so the drawable is set here and the tag is cleared at
        // once to mark the load as done.
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));

        captionPanel = view.findViewById(R.id.caption_panel);
        // A copy of its own: pages of other heights share the cached scrim.
        captionPanel.setBackgroundDrawable(
                GradientDrawables.createGradientDrawable().getConstantState().newDrawable().mutate());
        // Passing false applies the starting state without animation and without the hint.
        captionPanel.setPanelVisible(args.getBoolean(CAPTIONS_ON), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, showCaption only records the state, and the next onCreateView applies it.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption. With zoomHintEnabled the change is animated and a
     * hint tells that the photo zooms.
     */
    public void showCaption(boolean captionsOn, boolean zoomHintEnabled) {
        // The state is written first, so it holds even while the page has no view.
        getArguments().putBoolean(CAPTIONS_ON, captionsOn);
        if (captionPanel != null) {
            captionPanel.setPanelVisible(captionsOn, zoomHintEnabled);
        }
        // The toast needs an attached activity, so a detached page skips it.
        if (zoomHintEnabled && getActivity() != null) {
            Toast.makeText(getActivity(), R.string.zoom_hint, Toast.LENGTH_SHORT).show();
        }
    }
}
