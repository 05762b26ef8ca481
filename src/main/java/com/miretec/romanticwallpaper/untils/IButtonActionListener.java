/*
 * Callback that an RButton calls, passing itself, when a press on it is released inside its
 * bounds.
 */
package com.miretec.romanticwallpaper.untils;

public interface IButtonActionListener {
    void performAction(RButton rbutton);
}
