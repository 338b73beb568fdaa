// Stand-in for the XVideoPlayer library (hb.xvideoplayer): only the members this app calls.
// A FrameLayout holding Android's VideoView, which plays the URL, under a bar with the title.
// One video plays at a time; there is no full-screen mode, so the back key is never taken.
package hb.xvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class MxVideoPlayerWidget extends FrameLayout {

    private static MxVideoPlayerWidget actual;

    private final VideoView video;
    private final TextView titulo;

    public MxVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titulo = new TextView(context);
        titulo.setTextColor(Color.WHITE);
        titulo.setBackgroundColor(0x80000000);
        titulo.setPadding(16, 8, 16, 8);
        addView(titulo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /** Plays the video at url; screen 0 is the normal (not full-screen) size. */
    public void startPlay(String url, int screen, String title) {
        releaseAllVideos();
        titulo.setText(title);
        video.setVideoURI(Uri.parse(url));
        video.start();
        actual = this;
    }

    public static void releaseAllVideos() {
        if (actual != null) {
            actual.video.stopPlayback();
            actual = null;
        }
    }

    /** True when the player used the back key itself (leaving full screen), which never happens here. */
    public static boolean backPress() {
        return false;
    }
}
