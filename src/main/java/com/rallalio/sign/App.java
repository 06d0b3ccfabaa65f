/*
 * Exposes the application as App; the cast holds only when App is the manifest's application.
 */
package com.rallalio.sign;

import com.rallalio.mylibrary.base.BaseApplication;

public class App extends BaseApplication {
    public static App getInstance() {
        return (App) getContext();
    }
}
