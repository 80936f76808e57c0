/*
 * Wraps one FixOrderMaterielDto, which holds a total count, a total price and a list of
 * OrderMaterielDtos rows. Each row has a memo, a price and a finish time. There is no logic at any
 * level, so every value is what was last set, and nothing is created until a setter runs.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmMaterielPageBean {
    /**
     * Null until set, so callers must check it before reaching the count, price or list inside.
     */
    private FixOrderMaterielDto fixOrderMaterielDto;

    public FixOrderMaterielDto getFixOrderMaterielDto() {
        return fixOrderMaterielDto;
    }

    public void setFixOrderMaterielDto(FixOrderMaterielDto fixOrderMaterielDto) {
        this.fixOrderMaterielDto = fixOrderMaterielDto;
    }

    public static class FixOrderMaterielDto {
        /**
         * Kept apart from orderMaterielDtos, so it need not match the list size.
         */
        private int totalCount;
        /**
         * A String, not a number. It is not summed here from the per-row materielPrice values, so
         * the two can disagree, and any arithmetic needs parsing first.
         */
        private String totalPrice;
        private List<OrderMaterielDtos> orderMaterielDtos;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<OrderMaterielDtos> getOrderMaterielDtos() {
            return orderMaterielDtos;
        }

        public void setOrderMaterielDtos(List<OrderMaterielDtos> orderMaterielDtos) {
            this.orderMaterielDtos = orderMaterielDtos;
        }

        public static class OrderMaterielDtos {
            private String materielMemo;
            /**
             * Also text, so parse it before adding it to a total, with a path for null or
             * non-numeric values.
             */
            private String materielPrice;
            private String finishTime;

            public String getMaterielMemo() {
                return materielMemo;
            }

            public void setMaterielMemo(String materielMemo) {
                this.materielMemo = materielMemo;
            }

            public String getMaterielPrice() {
                return materielPrice;
            }

            public void setMaterielPrice(String materielPrice) {
                this.materielPrice = materielPrice;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }
        }
    }
}
