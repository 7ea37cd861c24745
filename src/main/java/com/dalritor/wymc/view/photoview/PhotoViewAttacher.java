/*
 * Feeds every touch on the image view through a GestureDetector. A confirmed single tap is passed,
 * with its position, to the listener when one is set.
 */
package com.dalritor.wymc.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches the touches on an ImageView and reports a single tap to its OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down event makes onTouch return true, so the view keeps
                        // sending the rest of the gesture here; otherwise no tap could be
                        // confirmed.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (viewTapListener != null) {
                            viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                            return true;
                        }
                        return false;
                    }
                });
        // Takes the view's single touch listener slot, replacing any listener set before.
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Told of a single tap on the view, with the tap position in view coordinates.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
