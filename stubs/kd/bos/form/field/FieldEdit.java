// Stand-in for the host platform (kd.bos): a field editor; it records its must-input flag.
package kd.bos.form.field;

import kd.bos.form.control.Control;

public class FieldEdit extends Control {
    private Boolean mustInput;

    public FieldEdit(String key) {
        super(key);
    }

    public void setMustInput(Boolean mustInput) {
        this.mustInput = mustInput;
    }

    public Boolean isMustInput() {
        return mustInput;
    }
}
