// Stand-in for you.thiago.carouselview.ViewListener (CarouselView, not served here): makes the view
// of each page.
package you.thiago.carouselview;

import android.view.View;

public interface ViewListener {

    View setViewForPosition(int position);
}
