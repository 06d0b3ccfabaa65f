package com.rallalio.sign.bean;

public class Constant {
    /**
     * The maker's font ids, in the order FountNameUtils names them.
     */
    public static final String[] ids = {"3", "14", "17", "21", "301", "303", "304", "308", "343", "356",
            "357", "391", "392", "393", "394", "395", "398", "901", "904", "905"};
}
