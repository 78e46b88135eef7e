/*
 * Every screen subclass names its ViewBinding class as the type argument. onCreate reads that
 * argument by reflection, calls the binding's static inflate(LayoutInflater) and shows the root.
 * Before that, attachBaseContext has wrapped the context with LocalManageUtil.setLocal.
 */
package com.evratia.x100app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.evratia.common.LocalManageUtil;

import java.lang.reflect.ParameterizedType;

/**
 * Base of every screen: shows it in the chosen language, inflates the binding named by the type
 * argument and shows its root.
 */
public class BaseActivity<T extends ViewBinding> extends AppCompatActivity {
    protected T mViewBinding;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManageUtil.setLocal(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This works only when the runtime class extends BaseActivity directly with a concrete
            // binding type; otherwise the cast or the index lookup fails.
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The target is null because inflate is a static method.
            mViewBinding = (T) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(mViewBinding.getRoot());
    }

    public void showMessage(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }
}
