/*
 * Shows the achievements list over an OpenGL surface that scrolls a background texture, with the
 * fragment itself acting as the surface's renderer. onCreate sizes list icons, text and padding
 * from the visible window width for the adapter to read, onCreateView wires up the surface and
 * list, and the GL callbacks load the texture, set a 4 by 10 unit projection, and advance and draw
 * the scroller each frame. The background region and last_time are written in onSurfaceCreated and
 * read by later frames on the renderer's thread. Pause and resume are forwarded to the surface so
 * its rendering stops and restarts with the fragment.
 */
package com.seltadex.games.jetchicken;

import android.app.Fragment;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.seltadex.appcore.BitmapCache;
import com.seltadex.gamelib.Texture;
import com.seltadex.gamelib.TextureHolder;
import com.seltadex.gamelib.TextureRegion;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AchievementsFragment extends Fragment
                        implements GLSurfaceView.Renderer {

    int iconWidth;
    int iconHeight;
    int textSize;
    int paddingRight;
    int paddingLeft;
    JetChickenA chickenActivity;

    private long last_time;

    private final float scrollHeight = 10;
    private final float scrollWidth = 4;
    TextureRegion background;
    private final Random random = new Random();
    private GLSurfaceView surfaceView = null;
    private final BackgroundScroller scroller = new BackgroundScroller(this);
    final BitmapCache bitmapCache = BitmapCache.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Log.i(getClass().getName(), metrics.toString());

        Rect displayRect = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
        // Icons are a quarter of the frame width in pixels; converting that width to inches with
        // xdpi and back with ydpi makes the height match it physically. For a 1080 pixel frame
        // with xdpi 400 and ydpi 420: 270/400 = 0.675 in, times 420 gives 283.5, rounded to 284.
        float desiredInches = (displayRect.width() / 4.0f) / metrics.xdpi;
        iconHeight = Math.round(desiredInches * metrics.ydpi);
        iconWidth = Math.round(displayRect.width() / 4.0f);
        // Text is 1/16 of the width, padding 1/20 on the right and 1/18 on the left; at 1080
        // pixels that is 68, 54 and 60.
        textSize = Math.round(displayRect.width() / 16.0f);
        paddingRight = Math.round(displayRect.width() / 20.0f);
        paddingLeft = Math.round(displayRect.width() / 18.0f);
        chickenActivity = (JetChickenA) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(getClass().getName(), "onCreateView()");
        // Inflate the layout for this fragment
        // attachToRoot makes inflate() return root instead of view
        FrameLayout rootView = (FrameLayout) inflater.inflate(
                R.layout.achievements_layout, container, false);

        surfaceView = rootView.findViewById(R.id.surface);
        surfaceView.setRenderer(this);
        ListView achievements = rootView.findViewById(R.id.list_of_achievements);
        AchievementAdapter adapter = new AchievementAdapter(this, getActivity());
        achievements.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long this_time = System.nanoTime();
        // Converts nanoseconds to seconds; last_time is seeded in onSurfaceCreated so the first
        // frame's step is small rather than the whole uptime.
        final float deltaTime = (this_time - last_time) / 1000000000.0f;
        last_time = this_time;

        // The clear colour changes randomly every frame before the scroller draws the background.
        gl.glClearColor(random.nextFloat(), random.nextFloat(), random.nextFloat(), 0.9f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        scroller.advance(deltaTime);
        scroller.draw(gl);
    }

    @Override
    public void onPause() {
        super.onPause();
        surfaceView.onPause();
    }

    @Override
    public void onResume() {
        chickenActivity.trackScreen("AchievementsF");
        super.onResume();
        surfaceView.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // x spans -2 to 2 and y spans -5 to 5, matching the scroller's 4 by 10 sprites to the
        // view's width and height.
        gl.glOrthof(-2, 2, -5, 5, 1, -1);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        TextureHolder holder = new TextureHolder(getActivity(), "background.png");
        Texture background_texture = holder.getTexture().load(gl);
        background_texture.bindWith(gl);
        background = new TextureRegion(
                background_texture, 0, 0,
                background_texture.getWidth(), background_texture.getHeight());
        last_time = System.nanoTime();
    }
}
