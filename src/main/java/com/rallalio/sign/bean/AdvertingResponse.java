/*
 * Ad info from the server, which Gson reads into the nested Info.
 */
package com.rallalio.sign.bean;

public class AdvertingResponse {
    private Info info;

    public Info getInfo() {
        return info;
    }

    /**
     * Three image URLs per ad (plain, banner, home), plus type and url; field names match the JSON
     * keys, so a renamed field would stay unset.
     */
    public static class Info {
        private String image;
        private String image_banner;
        private String image_home;
        private int type;
        private String url;

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
