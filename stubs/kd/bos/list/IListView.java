// Stand-in for the host platform (kd.bos): a list view; it holds the selected rows.
package kd.bos.list;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.IFormView;

public class IListView extends IFormView {
    private ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public IListView(ListShowParameter formShowParameter, IDataModel model) {
        super(formShowParameter, model);
    }

    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }
}
