/*
 * Maps one page of a quick poster edit: a base image plus layers. Each layer has an index, a type,
 * a data string, an int size and an optional list of inputs. Only data on a layer and name on an
 * input have setters, so those are the only values this class lets callers change after parsing.
 */
package com.belnevex.pro.hudongba.entity;

import java.util.List;

/**
 * 海报快速编辑的一页（Gson）：底图和图层；图层的 type 为 img、map 或文字，index 是图层序号。
 */
public class FastEditBean {
    private String img;
    private List<LayersBean> layers;

    public String getImg() {
        return img;
    }

    public List<LayersBean> getLayers() {
        return layers;
    }

    public static class LayersBean {
        private int index;
        private String type;
        private String data;
        /**
         * width and height are ints, so absent keys leave them at 0.
         */
        private int width;
        private int height;
        private List<InputListBean> inputList;

        public int getIndex() {
            return index;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public List<InputListBean> getInputList() {
            return inputList;
        }

        public static class InputListBean {
            private String name;
            private String type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }
        }
    }
}
