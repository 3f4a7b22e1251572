/* Stand-in for the UC game SDK (a sign-in and billing service that can't be had here). */
package cn.uc.gamesdk.even;

/** Base of event receivers: their @Subscribe methods get the SDK's events. */
public abstract class SDKEventReceiver {
}
