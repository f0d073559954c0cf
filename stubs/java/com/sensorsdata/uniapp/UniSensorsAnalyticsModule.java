// Stand-in for the Sensors Analytics uni-app plug-in module (not served): the module the app registers with
// the uni-app engine under "Sensorsdata-UniPlugin-App". It offers no JS methods, as nothing sends analytics
// here.
package com.sensorsdata.uniapp;

import io.dcloud.feature.uniapp.common.UniModule;

public class UniSensorsAnalyticsModule extends UniModule {
}
