package com.ixdario.www.function;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a get-code button: it shows the seconds left ("59s") and is disabled until the
 * end, when it shows 获取验证码 again.
 */
public class SendTime extends CountDownTimer {

    private final TextView button;

    public SendTime(long millisInFuture, long countDownInterval, TextView button, Context context) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setEnabled(true);
    }
}
