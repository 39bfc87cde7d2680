package b.m.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import b.a.e.a_2;
import b.a.e.b_2;
import b.a.e.c_2;

/**
 * The shrunk name of androidx Fragment. The app's fragments override its shrunk lifecycle names,
 * which the real callbacks call after their own super call: P onCreateView, Q onDestroyView, X
 * onDestroy, b0 onResume. L holds the arguments; D marks a shrunk callback as having run.
 */
public class m extends Fragment {
    public Bundle L;
    public boolean D;

    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void Q() {
        D = true;
    }

    public void X() {
        D = true;
    }

    public void b0() {
        D = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L = getArguments();
        return P(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Q();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        X();
    }

    @Override
    public void onResume() {
        super.onResume();
        b0();
    }

    public Activity g() {
        return getActivity();
    }

    public String C(int resId) {
        return getString(resId);
    }

    public void A0(Intent intent) {
        startActivity(intent);
    }

    public void k0(Bundle args) {
        setArguments(args);
        L = args;
    }

    public c_2<Intent> n0(b.a.e.h.c_2 contract, final b_2<a_2> callback) {
        return new c_2<>(registerForActivityResult(contract.contract, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                callback.a(new a_2(result));
            }
        }));
    }
}
