/*
 * Assigns and clears the three view fields of VideoSaludMentalActivity. The constructor looks up
 * each view by id in a root view and stores it in the matching activity field. unbind nulls those
 * fields and can succeed only once per binding.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hb.xvideoplayer.MxVideoPlayerWidget;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class VideoSaludMentalActivity_ViewBinding implements Unbinder {
  private VideoSaludMentalActivity target;

  @UiThread
  public VideoSaludMentalActivity_ViewBinding(VideoSaludMentalActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSaludMentalActivity_ViewBinding(VideoSaludMentalActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the wrong type; the quoted string names the field in that
    // error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.mpw_video_player, "field 'videoPlayer'", MxVideoPlayerWidget.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSaludMentalActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.videoPlayer = null;
    target.recyclerView = null;
  }
}
