// Stand-in for the linkage-recyclerview's DefaultGroupedItem (not served): one entry of a LinkageRecyclerView,
// either a group's header (its name) or an item (its title and the group it belongs to).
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
        private final String group;

        public ItemInfo(String title, String group) {
            this.title = title;
            this.group = group;
        }

        public String getTitle() {
            return title;
        }

        public String getGroup() {
            return group;
        }
    }
}
