// Stand-in for jp.wasabeef.recyclerview.animators.FadeInUpAnimator (recyclerview-animators), which is not
// served for the support library: items fade in as RecyclerView's default animator does.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInUpAnimator extends DefaultItemAnimator {
}
