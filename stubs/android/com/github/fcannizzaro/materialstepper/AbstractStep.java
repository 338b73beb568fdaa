// Stand-in for material-stepper (com.github.fcannizzaro.materialstepper): only the members this
// app calls. A step is a Fragment that a TextStepper shows while it is the current one. On
// "SIGUIENTE" the stepper calls onNext(); a step that is not optional moves on only when nextIf()
// is true, else the stepper shows its error() (HTML). optional() is the note shown on an optional
// step; name() is the step's name.
package com.github.fcannizzaro.materialstepper;

import android.support.v4.app.Fragment;

public abstract class AbstractStep extends Fragment {

    public abstract String name();

    /** Called each time the step comes on screen. */
    public void onStepVisible() {
    }

    /** Called on "SIGUIENTE", before nextIf() is asked. */
    public void onNext() {
    }

    /** Called on "ANTERIOR", before the step before is shown. */
    public void onPrevious() {
    }

    public boolean nextIf() {
        return true;
    }

    public String error() {
        return "";
    }

    public boolean isOptional() {
        return false;
    }

    public String optional() {
        return "";
    }
}
