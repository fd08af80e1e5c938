// Stand-in for the Play Games Services SDK's PlayGames entry point.
package games;

import android.app.Activity;

public class PlayGames {

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }
}
