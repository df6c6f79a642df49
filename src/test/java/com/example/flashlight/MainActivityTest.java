/*
 * Robolectric tests drive MainActivity with its lifecycle controller, touch moves on the slider
 * track and taps on the power button. They then check the button and LED images, the activity's
 * flashLight state and how many click players were created. The flash state can change after the
 * call that caused it, so checks poll through reaches rather than reading isActive once. Most
 * tests first slide to the far left to get steady light before the real check.
 */
package com.example.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private FlashLight flashLight;
    private ImageView button;
    private ImageView led;
    private View track;
    private View knob;
    private int clicks;

    @Before
    public void start() {
        //звук щелчка, иначе MediaPlayer.create вернёт null
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.example.flashlight/" + R.raw.click),
                new ShadowMediaPlayer.MediaInfo());
        // Each MediaPlayer created counts as one click, since every ClickSound.start creates
        // exactly one player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks++);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // This is the private instance held by the first activity; after recreate it still points
        // to the old one.
        flashLight = ReflectionHelpers.getField(activity, "flashLight");
        button = activity.findViewById(R.id.button);
        led = activity.findViewById(R.id.led);
        track = activity.findViewById(R.id.linearLayout_t);
        knob = activity.findViewById(R.id.button_t);
    }

    @Test
    public void torchIsOnAtStart() throws Exception {
        slide(0);
        assertLit(true);
        assertEquals(1, clicks);
    }

    @Test
    public void tapTogglesTorch() throws Exception {
        slide(0);
        button.performClick();
        assertLit(false);
        button.performClick();
        assertLit(true);
        // One click at startup plus one for each of the two taps.
        assertEquals(3, clicks);
    }

    @Test
    public void sliderStrobesAndFarLeftIsSteady() throws Exception {
        // A tenth of the track width is just off the left edge, so getPos must be positive and the
        // flash should both go off and come back on.
        slide(track.getWidth() / 10);
        assertTrue(MainActivity.getPos() > 0);
        assertTrue(reaches(false));
        assertTrue(reaches(true));
        slide(0);
        assertTrue(reaches(true));
        // At the far left the flash must stay on for the whole polling window of about one second.
        assertFalse(reaches(false));
    }

    @Test
    public void knobStaysOnTrack() {
        // Twice the track width lies past the right end, so the knob must stop at track width
        // minus its own width.
        slide(track.getWidth() * 2);
        assertEquals(track.getWidth() - knob.getWidth(), knob.getX(), 0);
        slide(-track.getWidth());
        assertEquals(0, knob.getX(), 0);
        assertEquals(0, MainActivity.getPos(), 0);
    }

    @Test
    public void pauseTurnsOffAndResumeOn() throws Exception {
        slide(0);
        controller.pause();
        assertLit(false);
        controller.resume();
        assertLit(true);
    }

    @Test
    public void pauseWhenOffAndResumeWhenOnChangeNothing() throws Exception {
        //щелчки: только turnFirst и нажатие, без лишних от onResume при старте и onPause
        slide(0);
        button.performClick();
        controller.pause();
        assertLit(false);
        // The startup click plus one for the tap; pausing while off must not add one.
        assertEquals(2, clicks);
    }

    @Test
    public void recreateStopsOldTaskAndReleasesCamera() throws Exception {
        // The camera is read before recreate because afterwards this field belongs to an activity
        // that is no longer used.
        Camera camera = ReflectionHelpers.getField(flashLight, "camera");
        slide(0);
        controller.recreate();
        assertTrue(shadowOf(camera).isReleased());
        //старый поток больше не управляет вспышкой
        flashLight.turnResumeOn(button, led);
        // Nothing may turn the old instance on again within the polling window.
        assertFalse(reaches(true));
    }

    @Test
    public void backTurnsOffAndExits() throws Exception {
        slide(0);
        SecurityManager previous = System.getSecurityManager();
        // The manager turns System.exit into a SecurityException that carries the status, so the
        // test JVM keeps running. checkPermission allows everything else, which lets the finally
        // block restore the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertLit(false);
    }

    @Test
    public void bannerIsShown() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void tapsWorkWithoutInterstitial() throws Exception {
        slide(0);
        // Five taps is an odd count, so the torch ends off before pause and resume turn it back
        // on.
        for (int i = 0; i < 5; i++) {
            button.performClick();
        }
        assertLit(false);
        controller.pause().resume();
        assertLit(true);
    }

    private void slide(float x) {
        // The x value is relative to the track; y and meta state are zero.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0);
        track.dispatchTouchEvent(event);
        event.recycle();
    }

    //изображения кнопки и светодиода, затем вспышка
    private void assertLit(boolean lit) throws InterruptedException {
        assertEquals(lit ? R.drawable.on : R.drawable.off, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(lit ? R.drawable.led_on : R.drawable.led_off, shadowOf(led.getDrawable()).getCreatedFromResId());
        assertTrue(reaches(lit));
    }

    //ждёт, пока поток createTask не включит или не выключит вспышку
    private boolean reaches(boolean lit) throws InterruptedException {
        // 200 polls of 5 ms give up after about one second.
        for (int i = 0; i < 200; i++) {
            if (flashLight.isActive() == lit) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }
}
