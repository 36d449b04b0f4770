package cn.dradanor.mvp.view.interfaceview;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * What every MVP view gives its presenter.
 */
public interface IBaseView {
    AppCompatActivity getSelfActivity();

    Context getSelfContext();
}
