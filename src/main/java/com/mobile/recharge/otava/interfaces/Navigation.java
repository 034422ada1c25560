/*
 * Six no-argument callbacks that an implementer provides to switch the app to a particular screen.
 */
package com.mobile.recharge.otava.interfaces;

public interface Navigation {
    void openLoginPage();
    void openSingupPage();
    void openForgetPage();
    void openPermissionPage();
    void openHomePage();
    void openSplashPage();
}
