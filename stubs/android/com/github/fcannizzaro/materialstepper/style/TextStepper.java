// Stand-in for material-stepper's TextStepper (com.github.fcannizzaro.materialstepper.style): only
// the members this app calls. The activity's title on top, the current step under it, and a bar
// with "ANTERIOR", "Paso n de N" and "SIGUIENTE" ("FINALIZAR" on the last step). SIGUIENTE calls
// the step's onNext(); a step that is not optional and whose nextIf() is false stays, and its
// error() shows in place of "Paso n de N" for the error timeout. Otherwise the next step shows,
// or, on the last step, onComplete() is called. ANTERIOR calls onPrevious() and shows the step
// before. Steps are added with addStep() before super.onCreate(); each keeps its view while
// another one shows.
package com.github.fcannizzaro.materialstepper.style;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.ArrayList;
import java.util.List;

public class TextStepper extends AppCompatActivity {

    /** A fixed id (below the range aapt hands out) for the steps' container. */
    private static final int CONTENEDOR_ID = 0x00ff1101;

    private final List<AbstractStep> steps = new ArrayList<>();
    private int actual;
    private int errorTimeout = 1000;
    private TextView estado;
    private Button anterior;
    private Button siguiente;

    private final Runnable quitarError = new Runnable() {
        @Override
        public void run() {
            mostrarEstado();
        }
    };

    public void addStep(AbstractStep step) {
        steps.add(step);
    }

    /** How long (ms) a step's error stays on screen. */
    public void setErrorTimeout(int errorTimeout) {
        this.errorTimeout = errorTimeout;
    }

    /** Called when SIGUIENTE is pressed on the last step and it may be left. */
    public void onComplete() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout raiz = new LinearLayout(this);
        raiz.setOrientation(LinearLayout.VERTICAL);

        TextView titulo = new TextView(this);
        titulo.setText(getTitle());
        titulo.setTextSize(20);
        titulo.setTextColor(Color.WHITE);
        titulo.setBackgroundColor(Color.rgb(0x1A, 0x52, 0x76));
        titulo.setPadding(pad, pad, pad, pad);
        raiz.addView(titulo);

        FrameLayout contenedor = new FrameLayout(this);
        contenedor.setId(CONTENEDOR_ID);
        raiz.addView(contenedor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout barra = new LinearLayout(this);
        barra.setGravity(Gravity.CENTER_VERTICAL);
        barra.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        anterior = new Button(this);
        anterior.setText("ANTERIOR");
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steps.get(actual).onPrevious();
                mostrar(actual - 1);
            }
        });
        estado = new TextView(this);
        estado.setGravity(Gravity.CENTER);
        siguiente = new Button(this);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                siguiente();
            }
        });
        barra.addView(anterior);
        barra.addView(estado, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        barra.addView(siguiente);
        raiz.addView(barra);
        setContentView(raiz);

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < steps.size(); i++) {
            t.add(CONTENEDOR_ID, steps.get(i));
            if (i > 0) {
                t.hide(steps.get(i));
            }
        }
        t.commitNow();
        mostrar(0);
    }

    private void siguiente() {
        AbstractStep step = steps.get(actual);
        step.onNext();
        if (!step.isOptional() && !step.nextIf()) {
            estado.removeCallbacks(quitarError);
            estado.setTextColor(Color.rgb(0xC6, 0x28, 0x28));
            estado.setText(Html.fromHtml(step.error()));
            estado.postDelayed(quitarError, errorTimeout);
        } else if (actual == steps.size() - 1) {
            onComplete();
        } else {
            mostrar(actual + 1);
        }
    }

    private void mostrar(int paso) {
        getSupportFragmentManager().beginTransaction().hide(steps.get(actual)).show(steps.get(paso)).commitNow();
        actual = paso;
        anterior.setVisibility(paso == 0 ? View.INVISIBLE : View.VISIBLE);
        siguiente.setText(paso == steps.size() - 1 ? "FINALIZAR" : "SIGUIENTE");
        mostrarEstado();
        steps.get(paso).onStepVisible();
    }

    private void mostrarEstado() {
        estado.removeCallbacks(quitarError);
        estado.setTextColor(Color.DKGRAY);
        AbstractStep step = steps.get(actual);
        estado.setText("Paso " + (actual + 1) + " de " + steps.size() + (step.isOptional() ? "\n" + step.optional() : ""));
    }
}
