package com.lzy.imagepicker;

/**
 * 图片选择器用到的资源 id（取自本包的 R）
 */
public final class ImagePickerRes {

    public static final class AnimRes {
        public static final int right_in = R.anim.right_in;
        public static final int left_out = R.anim.left_out;
    }

    public static final class drawable {
        public static final int default_image = R.drawable.default_image;
    }

    public static final class layout {
        public static final int activity_hl_image_grid = R.layout.activity_hl_image_grid;
        public static final int mis_item_select = R.layout.mis_item_select;
    }

    public static final class id {
        public static final int recycler = R.id.recycler;
        public static final int tv_des = R.id.tv_des;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_ok = R.id.btn_ok;
        public static final int commit = R.id.commit;
        public static final int btn_dir = R.id.btn_dir;
        public static final int btn_preview = R.id.btn_preview;
        public static final int gridview = R.id.gridview;
        public static final int footer_bar = R.id.footer_bar;
        public static final int id_recyclerview_horizontal = R.id.id_recyclerview_horizontal;
        public static final int iv_content = R.id.iv_content;
        public static final int iv_delete = R.id.iv_delete;
        public static final int fl_content = R.id.fl_content;
        public static final int tv_cover = R.id.tv_cover;
    }

    public static final class string {
        public static final int select_complete = R.string.select_complete;
        public static final int complete = R.string.complete;
        public static final int preview_count = R.string.preview_count;
    }

    public static final class color {
        public static final int transparent = R.color.transparent;
    }
}
