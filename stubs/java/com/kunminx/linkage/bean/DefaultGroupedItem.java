// Stand-in for the linkage-recyclerview's DefaultGroupedItem (not served): one entry of a LinkageRecyclerView,
// either a group's header (its name) or an item (its title).
package com.kunminx.linkage.bean;

public class DefaultGroupedItem {

    public boolean isHeader;
    public String header;
    public ItemInfo info;

    public DefaultGroupedItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public DefaultGroupedItem(ItemInfo info) {
        this.info = info;
    }

    public static class ItemInfo {

        private final String title;

        public ItemInfo(String title, String group) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
