// Stand-in for the host platform (kd.bos): the show parameter of a list (the bill form it lists and the
// primary keys of a link query).
package kd.bos.list;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {
    private String billFormId;
    private LinkQueryPkIdCollection linkQueryPkIdCollection = new LinkQueryPkIdCollection();

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public LinkQueryPkIdCollection getLinkQueryPkIdCollection() {
        return linkQueryPkIdCollection;
    }
}
