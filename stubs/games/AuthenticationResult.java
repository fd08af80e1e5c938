// Stand-in for the Play Games Services SDK's AuthenticationResult: "not authenticated" unless a
// test sets authenticated itself.
package games;

public class AuthenticationResult {

    public static boolean authenticated = false;

    public boolean isAuthenticated() {
        return authenticated;
    }
}
