/*
 * An empty interface that declares no members.
 */
package app.playback;

public interface PlaybackListener {
}
