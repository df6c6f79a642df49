/*
 * Runs the flashlight screen. A tap image toggles the light through FlashLight, and a draggable
 * strobe bar writes the static pos that FlashLight's background thread reads to set its blink
 * period. The activity also shows AdMob banner and interstitial ads. Lifecycle callbacks turn the
 * light off on pause and back on at resume, except when an interstitial caused the pause, and
 * onDestroy stops the worker thread before release is called.
 */
package com.example.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity {

    private ImageView button;
    private ImageView led;
    private FlashLight flashLight=new FlashLight(this);
    private LinearLayout strobeLayout;
    private LinearLayout strobeButton;
    /**
     * Strobe value, about 0 to 1000. FlashLight's worker sleeps pos+25 ms per step, and 0 keeps
     * the light steadily on.
     */
    private static float pos=0;

    private int mButtonClicks = 0;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Set just before an interstitial is shown, so the pause it causes does not turn the light
     * off. onResume clears it.
     */
    private boolean mShowingInterstitial = false;

    //параметры, чтобы включить или выключить рекламу
    private static final boolean TESTING_ADS_SWITCH = false;
    private static final boolean INTERSTITIAL_ON = true;
    private static final boolean SHOW_INTERSTITIAL_ON_START = true;

    //Смотри сколько раз нужно нажать, чтобы открыть полноэкранную рекламу при нажатии на изображение
    private static final int INTERSTITIAL_FREQUENCY = 4;
    private boolean mFirstInterstitialShow = false;
    // идентификатор блока полноэкранной рекламы, нужно заменить на ваш
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


    /**
     * Static so FlashLight's worker thread can read the bar position without holding a reference
     * to the activity.
     */
    public static float getPos(){
        return pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //создание рекламы, которая появляется при касании на изображение
        interstitialAd = new InterstitialAd(this); //создание полноэкранной рекламы
        interstitialAd.setAdUnitId(INTERSTITIAL_ID); //прикрепление уникального номера рекламе
        requestInterstitial(); //запрос полноэкранной рекламы
        interstitialAd.setAdListener(new AdListener() { //создание слушателя, который показывает
                                                                        // рекламу при первой загрузке

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            //после загрузки рекламы
            @Override
            public void onAdLoaded() {
                    // Only the first load is shown at once. Later loads wait for the click counter
                    // in registerButtonClickInterstitial.
                    if (!mFirstInterstitialShow) {
                        //при первой загрузке реклама показывается сразу и запрашивается следующая
                        mShowingInterstitial=true;
                        interstitialAd.show();
                        requestInterstitial();
                        mFirstInterstitialShow=true;
                    }
            }
        });

        button=findViewById(R.id.button);
        led=findViewById(R.id.led);

        strobeLayout=findViewById(R.id.linearLayout_t);
        strobeButton=findViewById(R.id.button_t);

        // turnFirst calls prepare and turnOn before createTask starts the loop that keeps calling
        // turnOn and turnOff.
        flashLight.turnFirst(); //щелчок фонарика в этом методе происходит
        strobeBarReaction(strobeLayout,strobeButton); //функция стробоскопа
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerButtonClickInterstitial();
                flashLight.turnButton(button,led);

            }
        });
        flashLight.createTask();

        adView=findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Boolean.valueOf is true only for the text "true" in any case, so any other value hides
        // the banner, although it was still loaded above.
        if(!Boolean.valueOf(getResources().getString(R.string.admob_true_or_false))){
            adView.setVisibility(View.INVISIBLE);
        }

    }

    private void registerButtonClickInterstitial() {
        mButtonClicks++;
        // With a frequency of 4, clicks 4, 8, 12 and so on try to show an ad. If none has loaded
        // yet, that turn is skipped.
        if (mButtonClicks % INTERSTITIAL_FREQUENCY == 0) {

            if (interstitialAd.isLoaded()) {
                mShowingInterstitial = true;
                interstitialAd.show();
            }
        }
    }

    private void requestInterstitial() {  //метод который загружает рекламу, которая появляется при нажатии на изображение
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mShowingInterstitial) {
            flashLight.turnPauseOff(button,led);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mShowingInterstitial) {
            {
                flashLight.turnResumeOn(button,led);}
        } else {
            // Returning from an interstitial leaves the light in its state. A new ad is requested
            // because the shown one is used up.
            mShowingInterstitial=false;
            requestInterstitial();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopTask interrupts and joins the worker so it stops calling the flash before release
        // runs.
        flashLight.stopTask();
        flashLight.release();
    }

    @Override
    public void onBackPressed() {
        flashLight.turnPauseOff(button,led);
        System.exit(0);
    }

    public void strobeBarReaction(final LinearLayout strobeLayout, final LinearLayout strobeButton){
        strobeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float dif=strobeLayout.getWidth()-strobeButton.getWidth();
                strobeButton.setX(motionEvent.getX()-strobeButton.getWidth()/2);
                if(strobeButton.getX()>=0){
                    // dif/1000 maps the free track width onto 0 to 1000. For example, a 600 px
                    // layout with a 100 px knob gives dif 500, and a knob at x=250 gives pos 500,
                    // so the worker blinks every 525 ms.
                    pos=(strobeButton.getX())/(dif/1000);
                    System.out.println(pos);
                }
                if(strobeButton.getX()>=dif){
                    strobeButton.setX(dif);
                }
                // At or past the left edge the knob is pinned and pos is reset to 0, which the
                // worker treats as steady light.
                if(strobeButton.getX()<=0){
                    strobeButton.setX(0);
                    pos=0;
                }
                return true;
            }
        });
    }

}
