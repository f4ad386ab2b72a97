/*
 * ErrorListener implementation that declares no members of its own.
 */
package app.ads;

public final class NoOpErrorListener implements ErrorListener {
}
