package com.example.flashlight;

import android.content.Context;
import android.hardware.Camera;

//вспышка камеры; методы вызываются и из потока createTask, и из главного потока
public class Flash {

    private Camera camera;
    private Camera.Parameters parameters;
    private boolean active=false;

    public Flash(Context context) {
    }

    //открытие камеры и запуск превью
    public synchronized void prepare(){
        // Must run before turnOn or turnOff, which use camera and parameters.
        camera=Camera.open();
        parameters=camera.getParameters();
        camera.startPreview();
    }

    //остановка превью и освобождение камеры
    public synchronized void release(){
        // After this, any further call throws until prepare opens a camera again.
        camera.stopPreview();
        camera.release();
    }

    public synchronized void turnOn(){
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        // Set only after the mode is applied, so a throw leaves it unchanged.
        active=true;
    }

    public synchronized void turnOff(){
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        active=false;
    }

    public synchronized boolean isActive(){
        return active;
    }

    private void setFlashMode(String mode){
        // Parameters are cached from prepare; setParameters pushes each change to the camera.
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }
}
