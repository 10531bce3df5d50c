package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

import c.c.b.b.h.j.d_2;
import c.c.b.b.h.j.e_2;

public final class RegisterDeviceTask implements Runnable {
    public final Zalnezo_HST host;

    public final e_2 input;

    @Override
    public final void run() {
        Zalnezo_HST host = this.host;
        e_2 input = this.input;
        Objects.requireNonNull(host);
        d_2 result = Zalnezo_HST.resultProvider.a(input);
        host.lastResult = result;
        host.stepMarker = "11f";
        host.resultItems.add(result);
    }

    public RegisterDeviceTask(Zalnezo_HST host, e_2 input) {
        this.host = host;
        this.input = input;
    }
}
