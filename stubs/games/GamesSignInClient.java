// Stand-in for the Play Games Services SDK's GamesSignInClient: the check completes at once with
// the answer AuthenticationResult.authenticated holds.
package games;

import tasks.Task;

public class GamesSignInClient {

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult());
    }
}
