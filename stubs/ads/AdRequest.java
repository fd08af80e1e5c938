// Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder; the request carries nothing.
package ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
