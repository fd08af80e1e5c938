// Stand-in for the Google Mobile Ads SDK's InitializationStatus (adapter states); no member is read.
package adsinit;

public interface InitializationStatus {
}
