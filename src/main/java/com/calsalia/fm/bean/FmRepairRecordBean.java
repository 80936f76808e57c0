/*
 * Holds repair records at several levels. At the top are a totalCount, one FixRecordDto summary
 * and a list of FixDetailDto entries. Each entry has content, a handler name, three time strings
 * and a list of parts, and each part has a name, a bigType and a list of causes that carry only a
 * name. Every class is a plain mutable holder with no logic. No list is created here, so each list
 * is null until its setter runs.
 */
package com.calsalia.fm.bean;

import java.util.List;

public class FmRepairRecordBean {
    /**
     * Separate from the fixDetailDto list and from FixRecordDto.count, and nothing here keeps
     * these counts equal.
     */
    private int totalCount;
    private FixRecordDto fixRecordDto;
    private List<FixDetailDto> fixDetailDto;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public FixRecordDto getFixRecordDto() {
        return fixRecordDto;
    }

    public void setFixRecordDto(FixRecordDto fixRecordDto) {
        this.fixRecordDto = fixRecordDto;
    }

    public List<FixDetailDto> getFixDetailDto() {
        return fixDetailDto;
    }

    public void setFixDetailDto(List<FixDetailDto> fixDetailDto) {
        this.fixDetailDto = fixDetailDto;
    }

    public static class FixDetailDto {
        private String orderContent;
        private String handlerName;
        /**
         * createTime, handleTime and finishTime are independent strings. Nothing checks their
         * order or format, so comparing them compares text.
         */
        private String createTime;
        private String handleTime;
        private String finishTime;
        /**
         * Null until set. A FixDetailDto built with the no-arg constructor and never given a part
         * list throws on iteration unless the caller checks for null.
         */
        private List<FmOrderPartDtoList> fmOrderPartDtoList;

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public String getHandlerName() {
            return handlerName;
        }

        public void setHandlerName(String handlerName) {
            this.handlerName = handlerName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public List<FmOrderPartDtoList> getFmOrderPartDtoList() {
            return fmOrderPartDtoList;
        }

        public void setFmOrderPartDtoList(List<FmOrderPartDtoList> fmOrderPartDtoList) {
            this.fmOrderPartDtoList = fmOrderPartDtoList;
        }

        public static class FmOrderPartDtoList {
            private String partName;
            private String bigType;
            /**
             * The third level of nesting (detail, then part, then cause). Each level's list is set
             * on its own, and setting one does not fill the others.
             */
            private List<FmOrderCauseDtoList> fmOrderCauseDtoList;

            public String getPartName() {
                return partName;
            }

            public void setPartName(String partName) {
                this.partName = partName;
            }

            public String getBigType() {
                return bigType;
            }

            public void setBigType(String bigType) {
                this.bigType = bigType;
            }

            public List<FmOrderCauseDtoList> getFmOrderCauseDtoList() {
                return fmOrderCauseDtoList;
            }

            public void setFmOrderCauseDtoList(List<FmOrderCauseDtoList> fmOrderCauseDtoList) {
                this.fmOrderCauseDtoList = fmOrderCauseDtoList;
            }

            /**
             * Holds only causeName with no id, so two causes with the same name cannot be told
             * apart here.
             */
            public static class FmOrderCauseDtoList {
                private String causeName;

                public String getCauseName() {
                    return causeName;
                }

                public void setCauseName(String causeName) {
                    this.causeName = causeName;
                }
            }
        }
    }

    public static class FixRecordDto {
        /**
         * fixTime and useTime are strings, not durations, and no arithmetic happens on them here.
         */
        private String fixTime;
        private String useTime;
        /**
         * A primitive int that defaults to 0 when not set. It is separate from the outer
         * totalCount.
         */
        private int count;

        public String getFixTime() {
            return fixTime;
        }

        public void setFixTime(String fixTime) {
            this.fixTime = fixTime;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
