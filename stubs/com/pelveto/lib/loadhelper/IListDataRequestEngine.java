// Stand-in for the com.pelveto library: the source LoadDataHelper asks for a page.
package com.pelveto.lib.loadhelper;

public interface IListDataRequestEngine {
    void requestData(int page, int pageSize);
}
