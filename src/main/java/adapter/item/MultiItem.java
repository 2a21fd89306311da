/*
 * Contract for list items that supply their own view type, which ItemAdapter reads.
 */
package adapter.item;

/**
 * 表明实现接口就可以实现多类型Adpter
 */
public interface  MultiItem {
    int getItemType();
}
