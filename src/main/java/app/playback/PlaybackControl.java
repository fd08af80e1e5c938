/*
 * Android IInterface declaring playback commands, next/previous stepping, a mode setter and
 * listener registration.
 */
package app.playback;

import android.os.IInterface;

public interface PlaybackControl extends IInterface
{
	public void start();
	public void stop();
	public void pause(); 
	public void resume();
	public void next();
	public void previous();
	public void setMode(int mode);
	public void registerListener(PlaybackListener listener);
}
