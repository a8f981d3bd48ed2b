/*
 * Receives view touches and detector callbacks and turns them into TouchEvents in a fixed ring
 * that a game loop drains with poll. onTouch filters pointers: by default only the first finger
 * down is queued and moves are dropped, and setTrackAllPointers and setMoveEnabled widen that.
 * Coordinates are divided by the setScale factors and y is flipped so it grows upward. reset
 * empties the ring and turns every option off, so options are set after reset.
 */
package com.seltadex.gamelib;

import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A singleton that turns touch and gesture callbacks into queued TouchEvents in a 512-slot ring.
 * All queue access holds lock, so the producer and the poller may be on different threads.
 */
public final class TouchInput implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    private static final TouchInput instance = new TouchInput();

    /**
     * The TouchEvent objects are preallocated and reused. A polled TouchEvent gets overwritten once the ring
     * wraps back to its slot, so copy it before then.
     */
    private final TouchEvent[] events = new TouchEvent[512];
    /**
     * head is the next slot to poll and tail the next to fill. size tells a full ring from an
     * empty one when head equals tail.
     */
    private int size = 0;
    private int head = 0, tail = 0;
    /**
     * Pointer id to System.nanoTime of its latest down; reset clears it.
     */
    private final SparseArray<Long> downTimes = new SparseArray<Long>(10);
    private boolean moveEnabled = false, trackAllPointers = false, gesturesEnabled = false;
    /**
     * -1 means no pointer is primary.
     */
    private int primaryPointer = -1;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float scaleY = 1, scaleX = 1;

    private final Object lock = new Object();

    private TouchInput() {
        for (int i = 0; i < events.length; ++i)
            events[i] = new TouchEvent();
    }

    public static TouchInput getInstance() {
        return instance;
    }

    /**
     * Queues the values as given, since callers do their own scaling. Throws once 512 events are
     * unread.
     */
    private void enqueueScaled(float x, float y, float z, TouchAction type, int index, int pid) {
        synchronized (lock) {
            if (size == events.length) {
                throw new RuntimeException("Ring buffer overflow");
            }
            events[tail].set(x, y, z, type, index, pid);
            // Wraps to the start: tail 511 becomes 0.
            tail = (tail + 1) % events.length;
            ++size;
        }
    }

    private void enqueue(float x, float y, TouchAction type, int index, int pid) {
        synchronized (lock) {
            if (size == events.length) {
                throw new RuntimeException("Ring buffer overflow");
            }
            // Example: with scale 1080 by 1920, a touch at pixel (540, 480) queues (0.5, 0.75),
            // since 1 - 480/1920 = 0.75.
            events[tail].set(x / scaleX, 1.0f - y / scaleY, 1.0f, type, index, pid);
            tail = (tail + 1) % events.length;
            ++size;
        }
    }

    /**
     * Returns a TouchEvent outside the ring, for example as the out argument of toWorldEventInto.
     */
    public static TouchEvent newEvent() {
        return new TouchEvent();
    }

    /**
     * Given the view's pixel size, queued coordinates become fractions from 0 to 1.
     */
    public TouchInput setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
        return this;
    }

    public TouchInput setMoveEnabled(boolean enabled) {
        moveEnabled = enabled;
        return this;
    }

    public TouchInput setTrackAllPointers(boolean track) {
        trackAllPointers = track;
        return this;
    }

    /**
     * Scroll and scale gestures are queued too, until the next reset. The detectors are made on the
     * view's next touch, on the UI thread, which their handlers need.
     */
    public TouchInput enableGestures() {
        gesturesEnabled = true;
        return this;
    }

    /**
     * Returns null when the ring is empty.
     */
    final public TouchEvent poll() {
        synchronized (lock) {
            // The returned TouchEvent stays in the ring; see the note on events.
            TouchEvent e = size == 0 ? null : events[head];
            if (e != null) {
                --size;
                head = (head + 1) % events.length;
            }
            return e;
        }
    }

    /**
     * Drops queued events and the detectors. Gestures stay off until enableGestures and the next
     * touch rebuild them.
     */
    public TouchInput reset() {
        synchronized (lock) {
            moveEnabled = trackAllPointers = gesturesEnabled = false;
            head = tail = size = 0;
            primaryPointer = -1;
            downTimes.clear();
            gestureDetector = null;
            scaleDetector = null;
            return this;
        }
    }

    public void onBackPressed() {
        // Queued unscaled at (0, 0) with z 1.
        enqueueScaled(0, 0, 1, TouchAction.BACK_BUTTON, 0, 0);
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent ev1, MotionEvent ev2, float vx, float vy) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // The focus is a pixel position, so it is scaled and flipped like a touch. z carries the
        // factor, above 1 while the fingers spread.
        enqueueScaled(detector.getFocusX() / scaleX, 1.0f - detector.getFocusY() / scaleY, scaleFactor, TouchAction.SCALE_GESTURE, 0, 0);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScroll(MotionEvent ev, MotionEvent ev1, float distanceX, float distanceY) {
        // The detector reports previous minus current position. Negating y keeps that sign in the
        // y-up frame, so a finger moving right and up queues negative x and negative y.
        enqueueScaled(distanceX / scaleX, -distanceY / scaleY, 1, TouchAction.SCROLL_GESTURE, 0, 0);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent ev) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        boolean isScaling = false;
        // The detectors need the view's Context, so they are built here on the first touch after
        // enableGestures.
        if (gesturesEnabled && scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(v.getContext(), this);
            gestureDetector = new GestureDetector(v.getContext(), this);
        }
        // The scale detector sees every event, even when no pinch is active, so it can notice a
        // second finger.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);
            isScaling = scaleDetector.isInProgress();
        }

        // During a pinch, raw touches and scrolls are not queued, so the fingers do not also
        // report as moves.
        if (!isScaling) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }

            final int index = ev.getActionIndex();
            final int pid = ev.getPointerId(index);

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:

                    // The first finger down becomes primary and stays primary until it lifts.
                    if (-1 == primaryPointer) {
                        primaryPointer = pid;
                    }

                    downTimes.put(pid, System.nanoTime());

                    // Allow multiple pointers for polling input
                    if (primaryPointer == pid || trackAllPointers) {
                        enqueue(ev.getX(index), ev.getY(index), TouchAction.DOWN, index, pid);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                // A cancel also queues UP, so the game releases the pointer.
                case MotionEvent.ACTION_CANCEL: {
                    if (primaryPointer == pid || trackAllPointers) {
                        enqueue(ev.getX(index), ev.getY(index), TouchAction.UP, index, pid);
                    }

                    // Clearing it lets the next finger down become primary. A finger already down
                    // is not queued until it lifts and presses again.
                    if (primaryPointer == pid) {
                        primaryPointer = -1;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (moveEnabled) {
                        // One move event carries every pointer, so each is checked, and i is the
                        // pointer index.
                        final int count = ev.getPointerCount();
                        for (int i = 0; i < count; i++) {
                            final int pointerId = ev.getPointerId(i);
                            if (pointerId == primaryPointer || trackAllPointers) {
                                enqueue(ev.getX(i), ev.getY(i), TouchAction.MOVE, i, pointerId);
                            }
                        }
                    }
                    break;
            }
        }

        // Consumes every event, so the view's own touch handling does not run.
        return true;
    }
}
