/*
 * Holds one order's id, goods id and name, amount, count and unit price, filled one field at a
 * time through setters and read back through getters. Nothing is checked, so an amount need not
 * equal count times price, and an unset string stays null. toString lays the fields out for
 * logging as a header line, then one bracketed name=value line per field, reading each through its
 * getter.
 */
package com.data.jg;

public class JGOrderInfo {
    /*
        //order_id  订单号
        //goods_id  商品ID
        //goods_name  商品名称
        //amount  金额
        //count  数量
        //price  单价
    */

    public void setOrder_id(String order_id){
        this.order_id =order_id;
    }
    public void setGoods_id(String goods_id){
        this.goods_id =goods_id;
    }
    public void setGoods_name(String goods_name){
        this.goods_name =goods_name;
    }
    public void setAmount(double amount){
        this.amount =amount;
    }
    public void setCount(int count){
        this.count =count;
    }
    public void setPrice(double price){
        this.price =price;
    }


    @Override
    public String toString() {
        // Example: an order with id o-1, count 2 and price 6.25 renders lines such as
        // [order_id=o-1] and [count=2]. Doubles appear in Double.toString form, such as 12.5, and
        // a null string appears as "null". The last line, [price=...], has no trailing newline.
        StringBuffer sb = new StringBuffer();
        sb.append("[OrderInfo ;]\n");
        sb.append("[");
        sb.append("order_id");
        sb.append("=");
        sb.append(getOrder_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("goods_id");
        sb.append("=");
        sb.append(getGoods_id());
        sb.append("]\n");

        sb.append("[");
        sb.append("goods_name");
        sb.append("=");
        sb.append(getGoods_name());
        sb.append("]\n");

        sb.append("[");
        sb.append("amount");
        sb.append("=");
        sb.append(getAmount());
        sb.append("]\n");

        sb.append("[");
        sb.append("count");
        sb.append("=");
        sb.append(getCount());
        sb.append("]\n");

        sb.append("[");
        sb.append("price");
        sb.append("=");
        sb.append(getPrice());
        sb.append("]");

        return sb.toString();
    }


    public String getOrder_id() {
        return this.order_id;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public String getGoods_name() {
        return this.goods_name;
    }

    public double getAmount() {
        return this.amount;
    }

    public int getCount() {
        return this.count;
    }

    public double getPrice() {
        return this.price;
    }

    private String order_id;
    private String goods_id;
    private String goods_name;
    private double amount;
    private int count;
    private double price;

}
