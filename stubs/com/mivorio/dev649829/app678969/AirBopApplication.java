// Stand-in for the push-notification service's Application base class. That service is not
// available here; the app's Application only needs an Application to extend.
package com.mivorio.dev649829.app678969;

import android.app.Application;

public class AirBopApplication extends Application {
}
