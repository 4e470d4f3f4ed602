// Stand-in for a Google Mobile Ads internal pair (play-services-ads, not served here): the text and image
// view counts of a content-fetch walk.
package stats;

public final class ViewCounts {
    public final int first;
    public final int second;

    public ViewCounts(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
