// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// an activity that sets a data-binding layout as its content, binds its view model to it and tells
// its subclass when the network comes and goes.
package com.zoho.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProvider;

public abstract class BaseLifeCycleActivity<B extends ViewDataBinding, V extends AndroidViewModel> extends AppCompatActivity {
    protected B viewDataBinding;
    private V viewModel;
    private boolean fullScreen;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            runOnUiThread(BaseLifeCycleActivity.this::onNetworkConnected);
        }

        @Override
        public void onLost(@NonNull Network network) {
            runOnUiThread(BaseLifeCycleActivity.this::onNetworkDisconnected);
        }
    };

    public abstract int getLayoutId();

    public abstract int getBindingVariable();

    public abstract Class<V> getViewModelClass();

    public V getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(getViewModelClass());
        }
        return viewModel;
    }

    /** Call before onCreate: the activity then hides the status bar. */
    public void setFullScreenActivity(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    protected void onNetworkConnected() {
    }

    protected void onNetworkDisconnected() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        viewDataBinding.setLifecycleOwner(this);
        viewDataBinding.setVariable(getBindingVariable(), getViewModel());
        viewDataBinding.executePendingBindings();
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onDestroy() {
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }
}
