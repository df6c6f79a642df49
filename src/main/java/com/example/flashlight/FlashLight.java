package com.example.flashlight;

import android.content.Context;
import android.widget.ImageView;

/**
 * Holds the turnOn flag, which the UI changes and the background thread from createTask reads to
 * switch the flash itself.
 */
public class FlashLight extends Flash{

    private boolean turnOn=true; /* эта булева переменная определяет, должен ли фонарик гореть; в смысле:
                                        если Вы выключили фонарик кнопкой или он выключился, когда свернули приложение,
                                        то она будет false, а если включили через кнопку или приложение вернулось
                                        из фонового режима, то она будет true. По ней поток из createTask
                                        включает или выключает вспышку*/
    private ClickSound clickSound;
    private Thread task;

    public FlashLight(Context context) {
        super(context);
        clickSound=new ClickSound(context);
    }


    //включение фонарика на изображении первый раз
    public void turnFirst(){
        prepare();
        turnOn();
        clickSound.start();
    }

    //метод переключения фонарика при нажатии на изображение
    public void turnButton(ImageView button, ImageView led){
            if(turnOn) {
                turnOn=false;
                turnOffButton(button,led);
            } else {
                turnOn=true;
                turnOnButton(button,led);
            }

    }

    //метод выключения фонарика при переходе из приложения в фоновый режим
    public void turnPauseOff(ImageView button,ImageView led){
        // Guarded so that repeated pause calls do not replay the click or redraw the images.
        if(turnOn) {
            turnOn=false;
            turnOffButton(button,led);
        }
    }

    //метод включения фонарика при переходе из фонового режима обратно в приложение
    public void turnResumeOn(ImageView button,ImageView led){
        // Guarded so that repeated resume calls do not replay the click or redraw the images.
        if(!turnOn) {
            turnOn=true;
            turnOnButton(button,led);
        }
    }

    //метод выключения фонарика на изображении
    public void turnOffButton(ImageView button,ImageView led) {
        button.setImageResource(R.drawable.off);
        led.setImageResource(R.drawable.led_off);
        clickSound.start();

    }

    //метод включения фонарика на изображении
    public void turnOnButton(ImageView button,ImageView led) {
        button.setImageResource(R.drawable.on);
        led.setImageResource(R.drawable.led_on);
        clickSound.start();

    }

    /**
     * While turnOn is true and pos is not 0, each tick flips the flash as a strobe. Pos 0 keeps it
     * steadily on, and turnOn false forces it off.
     */
    public void createTask(){
        task = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    if (turnOn){
                        if(MainActivity.getPos()!=0) {
                            if (isActive()) {
                                turnOff();
                            } else {
                                turnOn();
                            }
                        }
                        else {
                            turnOn();
                        }
                    } else {
                        turnOff();
                    }
                    try {
                        // A tick lasts pos plus 25 ms, cut to whole milliseconds. Pos 0 gives 25
                        // ms, and pos 475 gives 500 ms per half-cycle, so one flash per second.
                        Thread.sleep((long)(MainActivity.getPos()+25));
                    }catch (InterruptedException e){
                        return; //поток остановлен в stopTask
                    }
                }
            }
        } ) ;
        task.start();
    }

    //остановка потока из createTask, когда активность уничтожается
    public void stopTask(){
        // If the interrupt lands outside sleep, the flag stays set and the next sleep throws at
        // once, so the loop still ends. Join waits for that end.
        task.interrupt();
        try {
            task.join();
        }catch (InterruptedException e){
            e.printStackTrace();
        }
    }
}
