/*
 * Holds the parsed form of a JSON reply whose top level carries msg, status and one result object,
 * as plain beans that Gson fills by matching JSON keys to field names. Data flows downward: Detail
 * holds one ResultBean, which holds lists of BiblioFieldResultBean and CopyListBean. A
 * CopyListBean has one ShelfAvailableBean field and a playlist of PlayListBean. Each PlayListBean
 * has a list of BookFileBean, and each BookFileBean has a list of BookFileAudioBean. No type here
 * holds logic or shared state, and every getter and setter only reads or writes its own field, so
 * checking values is left to callers.
 */
package com.telrivan.rmutrlearnnext.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level envelope: msg and status are kept as raw text and result as one nested object. Gson
 * sets these fields by reflection rather than through the setters. Under its default naming, a
 * Java field name must equal its JSON key, so renaming a field silently leaves it null after
 * parsing.
 */
public class Detail {

    /**
     * msg and status are stored exactly as received. A JSON number or boolean sent for either is
     * still read, as its text form.
     */
    private String msg;
    /**
     * Stays null when the reply has no result key or has JSON null there. Code that chains through
     * getResult() must check it first or it throws NullPointerException.
     */
    private ResultBean result;
    private String status;

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * No allowed values are checked here, so comparing this text against an expected status is up
     * to the caller.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Gson's reflective parsing does not go through these setters; they matter only to code that
     * builds or edits a Detail directly.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Static, so Gson can create it without an enclosing Detail instance, using the implicit
     * no-argument constructor. PlayListBean, BookFileBean and BookFileAudioBean are also declared
     * inside this class. They are reached through CopyListBean, not through any field of
     * ResultBean.
     */
    public static class ResultBean {

        private String description;
        /**
         * The *_aid and *_cid values are String, not numbers, so compare them with equals. If the
         * reply sends a JSON number for any String field, Gson still accepts it as its text; for
         * example, 42 is read as "42".
         */
        private String product_main_aid;
        private String title;
        private String publisher_name;
        private String publisher_aid;
        /**
         * The full date and its day, month and year parts come from four separate keys. Nothing in
         * this class derives one from another or checks that they agree, and all stay as text, so
         * any date arithmetic needs parsing first.
         */
        private String publish_date;
        private String publish_day;
        private String publish_month;
        private String publish_year;
        private String author;
        private String parent_aid;
        private String parent_cid;
        private String link_youtube;
        private String product_type_aid;
        /**
         * A primitive int, so an absent key leaves 0 and a caller cannot tell a missing value from
         * an explicit 0. Gson also accepts a quoted number such as "1" here, but non-numeric text
         * makes the whole parse fail with a syntax exception.
         */
        private int is_on_myshelf;
        private String cover_image;
        /**
         * Null when the key is absent. For a JSON array, Gson builds an ArrayList, so an empty
         * array gives an empty list rather than null, and loops should guard for both cases.
         */
        private List<BiblioFieldResultBean> biblio_field_result;
        private List<CopyListBean> copy_list;
        /**
         * Elements are plain strings, not nested objects; a JSON number inside the array would be
         * read as its text.
         */
        private List<String> category_list;
        /**
         * These three keys are declared after the list fields, and their accessors come last. Gson
         * matches by name, so declaration order does not change which value lands in which field.
         */
        private String url;
        private String type;
        /**
         * Kept as text whatever it contains, so any numeric comparison needs parsing. A blank or
         * non-numeric value makes Integer.parseInt or Double.parseDouble throw.
         */
        private String review_point;

        public String getDescription() {
            return description;
        }

        public String getProduct_main_aid() {
            return product_main_aid;
        }

        public String getTitle() {
            return title;
        }

        public String getPublisher_name() {
            return publisher_name;
        }

        public String getPublisher_aid() {
            return publisher_aid;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getPublish_day() {
            return publish_day;
        }

        public String getPublish_month() {
            return publish_month;
        }

        public String getPublish_year() {
            return publish_year;
        }

        public String getAuthor() {
            return author;
        }

        public String getParent_aid() {
            return parent_aid;
        }

        public String getParent_cid() {
            return parent_cid;
        }

        public String getLink_youtube() {
            return link_youtube;
        }

        public String getProduct_type_aid() {
            return product_type_aid;
        }

        public int getIs_on_myshelf() {
            return is_on_myshelf;
        }

        public String getCover_image() {
            return cover_image;
        }

        /**
         * Returns the held list itself, so changes made through it alter this bean's state; the
         * same holds for getCopy_list and getCategory_list.
         */
        public List<BiblioFieldResultBean> getBiblio_field_result() {
            return biblio_field_result;
        }

        public List<CopyListBean> getCopy_list() {
            return copy_list;
        }

        public List<String> getCategory_list() {
            return category_list;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setProduct_main_aid(String product_main_aid) {
            this.product_main_aid = product_main_aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPublisher_name(String publisher_name) {
            this.publisher_name = publisher_name;
        }

        public void setPublisher_aid(String publisher_aid) {
            this.publisher_aid = publisher_aid;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public void setPublish_day(String publish_day) {
            this.publish_day = publish_day;
        }

        public void setPublish_month(String publish_month) {
            this.publish_month = publish_month;
        }

        public void setPublish_year(String publish_year) {
            this.publish_year = publish_year;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setParent_aid(String parent_aid) {
            this.parent_aid = parent_aid;
        }

        public void setParent_cid(String parent_cid) {
            this.parent_cid = parent_cid;
        }

        public void setLink_youtube(String link_youtube) {
            this.link_youtube = link_youtube;
        }

        public void setProduct_type_aid(String product_type_aid) {
            this.product_type_aid = product_type_aid;
        }

        public void setIs_on_myshelf(int is_on_myshelf) {
            this.is_on_myshelf = is_on_myshelf;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public void setBiblio_field_result(List<BiblioFieldResultBean> biblio_field_result) {
            this.biblio_field_result = biblio_field_result;
        }

        public void setCopy_list(List<CopyListBean> copy_list) {
            this.copy_list = copy_list;
        }

        public void setCategory_list(List<String> category_list) {
            this.category_list = category_list;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReview_point() {
            return review_point;
        }

        public void setReview_point(String review_point) {
            this.review_point = review_point;
        }

        /**
         * One element of ResultBean's biblio_field_result array. Every field is text except
         * num_rows, so flags and ordering values need converting before use. It is static for the
         * same instantiation reason as ResultBean.
         */
        public static class BiblioFieldResultBean {

            private String parent_aid;
            private String product_main_field_aid;
            private String user_owner_aid;
            private String product_type_aid;
            private String product_main_field_cid;
            private String tag;
            /**
             * ind1_cd, ind2_cd and subfield_cd are read as-is. A blank string and a missing key
             * are not the same here: the field holds "" for the first and null for the second.
             */
            private String ind1_cd;
            private String ind2_cd;
            private String subfield_cd;
            private String fixed_field;
            private String input_type;
            private String product_topic_main_cid;
            private String product_main_field_name;
            private String created_by;
            private String created_date;
            private String updated_by;
            private String updated_date;
            /**
             * The only int in this bean, and 0 when absent. A fractional JSON number such as 2.5
             * makes the parse fail rather than being truncated to 2.
             */
            private int num_rows;
            /**
             * A String, not a boolean, so test it by its text; a JSON true or false here is read
             * as the string "true" or "false".
             */
            private String is_required;
            private String name;
            private String field_data_link;
            /**
             * field_data and field_data_link come from separate keys and may each be null on its
             * own; nothing here requires one when the other is set.
             */
            private String field_data;
            /**
             * Held as text, so it sorts lexicographically: with compareTo, "10" comes before "2".
             * Convert with Integer.parseInt when numeric order matters.
             */
            private String sequence;

            public String getParent_aid() {
                return parent_aid;
            }

            public String getProduct_main_field_aid() {
                return product_main_field_aid;
            }

            public String getUser_owner_aid() {
                return user_owner_aid;
            }

            public String getProduct_type_aid() {
                return product_type_aid;
            }

            public String getProduct_main_field_cid() {
                return product_main_field_cid;
            }

            public String getTag() {
                return tag;
            }

            public String getInd1_cd() {
                return ind1_cd;
            }

            public String getInd2_cd() {
                return ind2_cd;
            }

            public String getSubfield_cd() {
                return subfield_cd;
            }

            public String getFixed_field() {
                return fixed_field;
            }

            public String getInput_type() {
                return input_type;
            }

            public String getProduct_topic_main_cid() {
                return product_topic_main_cid;
            }

            public String getProduct_main_field_name() {
                return product_main_field_name;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_date() {
                return created_date;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getUpdated_date() {
                return updated_date;
            }

            public int getNum_rows() {
                return num_rows;
            }

            public String getIs_required() {
                return is_required;
            }

            public String getName() {
                return name;
            }

            public String getField_data_link() {
                return field_data_link;
            }

            public String getField_data() {
                return field_data;
            }

            public void setParent_aid(String parent_aid) {
                this.parent_aid = parent_aid;
            }

            public void setProduct_main_field_aid(String product_main_field_aid) {
                this.product_main_field_aid = product_main_field_aid;
            }

            public void setUser_owner_aid(String user_owner_aid) {
                this.user_owner_aid = user_owner_aid;
            }

            public void setProduct_type_aid(String product_type_aid) {
                this.product_type_aid = product_type_aid;
            }

            public void setProduct_main_field_cid(String product_main_field_cid) {
                this.product_main_field_cid = product_main_field_cid;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setInd1_cd(String ind1_cd) {
                this.ind1_cd = ind1_cd;
            }

            public void setInd2_cd(String ind2_cd) {
                this.ind2_cd = ind2_cd;
            }

            public void setSubfield_cd(String subfield_cd) {
                this.subfield_cd = subfield_cd;
            }

            public void setFixed_field(String fixed_field) {
                this.fixed_field = fixed_field;
            }

            public void setInput_type(String input_type) {
                this.input_type = input_type;
            }

            public void setProduct_topic_main_cid(String product_topic_main_cid) {
                this.product_topic_main_cid = product_topic_main_cid;
            }

            public void setProduct_main_field_name(String product_main_field_name) {
                this.product_main_field_name = product_main_field_name;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setUpdated_date(String updated_date) {
                this.updated_date = updated_date;
            }

            public void setNum_rows(int num_rows) {
                this.num_rows = num_rows;
            }

            public void setIs_required(String is_required) {
                this.is_required = is_required;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setField_data_link(String field_data_link) {
                this.field_data_link = field_data_link;
            }

            public void setField_data(String field_data) {
                this.field_data = field_data;
            }

            public String getSequence() {
                return sequence;
            }

            public void setSequence(String sequence) {
                this.sequence = sequence;
            }
        }

        /**
         * One element of ResultBean's copy_list. It holds one nested ShelfAvailableBean, two int
         * counters and a playlist; all other fields are text. The copy_is_* values are strings
         * rather than booleans, so checks on them must compare text.
         */
        public static class CopyListBean {

            private String copy_aid;
            private String copy_barcode;
            private String copy_shelf_status;
            private String copy_nonconsume_identifier;
            private String copy_shelf_location;
            private String copy_publish_date;
            private String copy_is_ebook;
            private String copy_is_ebook_license;
            private String copy_status;
            private String copy_file_upload;
            private String copy_upload_path;
            private String copy_digital_file_type;
            private String copy_ebook_concurrence;
            private String copy_shelf_status_name;
            private String copy_shelf_location_name;
            private String copy_cid;
            private String copy_title;
            /**
             * Stored as text like the other dates, so comparing it with the current time needs
             * parsing in whatever format the reply uses.
             */
            private String copy_expired_date;
            /**
             * Null when the key is absent or null, so a chain such as
             * getShelf_available().getIs_available() needs a null check first.
             */
            private ShelfAvailableBean shelf_available;
            /**
             * Both counters are primitive ints that default to 0 when absent. They are separate
             * from ShelfAvailableBean's queue and my_queue, which come from keys one level deeper,
             * and nothing here keeps the two levels in step.
             */
            private int total_queue;
            private int my_queue;
            /**
             * The element type is declared in ResultBean, not in this class. The simple name
             * resolves because both classes are nested in ResultBean, so moving PlayListBean out
             * of that scope would need this reference updated.
             */
            private List<PlayListBean> playlist;

            public String getCopy_aid() {
                return copy_aid;
            }

            public String getCopy_barcode() {
                return copy_barcode;
            }

            public String getCopy_shelf_status() {
                return copy_shelf_status;
            }

            public String getCopy_nonconsume_identifier() {
                return copy_nonconsume_identifier;
            }

            public String getCopy_shelf_location() {
                return copy_shelf_location;
            }

            public String getCopy_publish_date() {
                return copy_publish_date;
            }

            public String getCopy_is_ebook() {
                return copy_is_ebook;
            }

            public String getCopy_is_ebook_license() {
                return copy_is_ebook_license;
            }

            public String getCopy_status() {
                return copy_status;
            }

            public String getCopy_file_upload() {
                return copy_file_upload;
            }

            public String getCopy_upload_path() {
                return copy_upload_path;
            }

            public String getCopy_digital_file_type() {
                return copy_digital_file_type;
            }

            public String getCopy_ebook_concurrence() {
                return copy_ebook_concurrence;
            }

            public String getCopy_shelf_status_name() {
                return copy_shelf_status_name;
            }

            public String getCopy_shelf_location_name() {
                return copy_shelf_location_name;
            }

            public String getCopy_cid() {
                return copy_cid;
            }

            public String getCopy_title() {
                return copy_title;
            }

            public String getCopy_expired_date() {
                return copy_expired_date;
            }

            public ShelfAvailableBean getShelf_available() {
                return shelf_available;
            }

            public int getTotal_queue() {
                return total_queue;
            }

            public int getMy_queue() {
                return my_queue;
            }

            public List<PlayListBean> getPlaylist() {
                return playlist;
            }

            public void setCopy_aid(String copy_aid) {
                this.copy_aid = copy_aid;
            }

            public void setCopy_barcode(String copy_barcode) {
                this.copy_barcode = copy_barcode;
            }

            public void setCopy_shelf_status(String copy_shelf_status) {
                this.copy_shelf_status = copy_shelf_status;
            }

            public void setCopy_nonconsume_identifier(String copy_nonconsume_identifier) {
                this.copy_nonconsume_identifier = copy_nonconsume_identifier;
            }

            public void setCopy_shelf_location(String copy_shelf_location) {
                this.copy_shelf_location = copy_shelf_location;
            }

            public void setCopy_publish_date(String copy_publish_date) {
                this.copy_publish_date = copy_publish_date;
            }

            public void setCopy_is_ebook(String copy_is_ebook) {
                this.copy_is_ebook = copy_is_ebook;
            }

            public void setCopy_is_ebook_license(String copy_is_ebook_license) {
                this.copy_is_ebook_license = copy_is_ebook_license;
            }

            public void setCopy_status(String copy_status) {
                this.copy_status = copy_status;
            }

            public void setCopy_file_upload(String copy_file_upload) {
                this.copy_file_upload = copy_file_upload;
            }

            public void setCopy_upload_path(String copy_upload_path) {
                this.copy_upload_path = copy_upload_path;
            }

            public void setCopy_digital_file_type(String copy_digital_file_type) {
                this.copy_digital_file_type = copy_digital_file_type;
            }

            public void setCopy_ebook_concurrence(String copy_ebook_concurrence) {
                this.copy_ebook_concurrence = copy_ebook_concurrence;
            }

            public void setCopy_shelf_status_name(String copy_shelf_status_name) {
                this.copy_shelf_status_name = copy_shelf_status_name;
            }

            public void setCopy_shelf_location_name(String copy_shelf_location_name) {
                this.copy_shelf_location_name = copy_shelf_location_name;
            }

            public void setCopy_cid(String copy_cid) {
                this.copy_cid = copy_cid;
            }

            public void setCopy_title(String copy_title) {
                this.copy_title = copy_title;
            }

            public void setCopy_expired_date(String copy_expired_date) {
                this.copy_expired_date = copy_expired_date;
            }

            public void setShelf_available(ShelfAvailableBean shelf_available) {
                this.shelf_available = shelf_available;
            }

            public void setTotal_queue(int total_queue) {
                this.total_queue = total_queue;
            }

            public void setMy_queue(int my_queue) {
                this.my_queue = my_queue;
            }

            public void setPlaylist(List<PlayListBean> playlist) {
                this.playlist = playlist;
            }

            /**
             * Read from the shelf_available object of one copy. It mixes ints (is_available,
             * my_transaction, is_on_myshelf, my_queue) with text values, so a flag here compares
             * as an int while similar values elsewhere in the tree are strings.
             */
            public static class ShelfAvailableBean {

                private int is_available;
                private String description;
                private int my_transaction;
                private int is_on_myshelf;
                /**
                 * rental_period, remain and queue are text even though my_queue below is an int,
                 * so parse them before doing any arithmetic with it.
                 */
                private String rental_period;
                private String remain;
                private String queue;
                private int my_queue;
                private String my_turn;
                /**
                 * Gson writes this field directly from its key, so parsing fills it whatever
                 * accessors exist.
                 */
                private String my_expiration_date;

                public int getIs_available() {
                    return is_available;
                }

                public String getDescription() {
                    return description;
                }

                public int getMy_transaction() {
                    return my_transaction;
                }

                public int getIs_on_myshelf() {
                    return is_on_myshelf;
                }

                public String getRental_period() {
                    return rental_period;
                }

                public String getRemain() {
                    return remain;
                }

                public String getQueue() {
                    return queue;
                }

                public int getMy_queue() {
                    return my_queue;
                }

                public String getMy_turn() {
                    return my_turn;
                }

                public String getMy_expiration_date() {
                    return my_expiration_date;
                }

                public void setIs_available(int is_available) {
                    this.is_available = is_available;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setmy_transaction(int my_transaction) {
                    this.my_transaction = my_transaction;
                }

                public void setIs_on_myshelf(int is_on_myshelf) {
                    this.is_on_myshelf = is_on_myshelf;
                }

                public void setRental_period(String rental_period) {
                    this.rental_period = rental_period;
                }

                public void setRemain(String remain) {
                    this.remain = remain;
                }

                public void setQueue(String queue) {
                    this.queue = queue;
                }

                public void setMy_queue(int my_queue) {
                    this.my_queue = my_queue;
                }

                public void setMy_turn(String my_turn) {
                    this.my_turn = my_turn;
                }
            }
        }

        /**
         * One element of a copy's playlist array, owning its own book_file list. Apart from that
         * list, every field is text, including weight and the timestamps, so ordering or date
         * logic must parse them first.
         */
        public static class PlayListBean {

            private String product_main_aid;
            private String aid;
            private String copy_aid;
            private String user_owner_aid;
            private String name;
            private String status;
            /**
             * Like sequence, weight compares as text: "9" sorts after "10", so parse it when
             * ordering playlist entries numerically.
             */
            private String weight;
            private String created_by;
            private String created_date;
            private String updated_by;
            private String updated_date;
            private String parent_aid;
            private String product_type_aid;
            /**
             * getBook_file returns the held list itself. It is null when the key is absent and an
             * empty ArrayList for an empty array.
             */
            private List<BookFileBean> book_file;

            public String getProduct_main_aid() {
                return product_main_aid;
            }

            public String getAid() {
                return aid;
            }

            public String getCopy_aid() {
                return copy_aid;
            }

            public String getUser_owner_aid() {
                return user_owner_aid;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getWeight() {
                return weight;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_date() {
                return created_date;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getUpdated_date() {
                return updated_date;
            }

            public String getParent_aid() {
                return parent_aid;
            }

            public String getProduct_type_aid() {
                return product_type_aid;
            }

            public List<BookFileBean> getBook_file() {
                return book_file;
            }

            public void setProduct_main_aid(String product_main_aid) {
                this.product_main_aid = product_main_aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCopy_aid(String copy_aid) {
                this.copy_aid = copy_aid;
            }

            public void setUser_owner_aid(String user_owner_aid) {
                this.user_owner_aid = user_owner_aid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setUpdated_date(String updated_date) {
                this.updated_date = updated_date;
            }

            public void setParent_aid(String parent_aid) {
                this.parent_aid = parent_aid;
            }

            public void setProduct_type_aid(String product_type_aid) {
                this.product_type_aid = product_type_aid;
            }

            public void setBook_file(List<BookFileBean> book_file) {
                this.book_file = book_file;
            }
        }

        /**
         * One element of a playlist's book_file array. It repeats several of its parent's keys,
         * such as copy_aid and product_main_aid, as its own fields, and nothing here checks that
         * they match the parent's values. Its book_file_audio list goes one level deeper.
         */
        public static class BookFileBean {

            private String name;
            private String product_main_aid;
            private String aid;
            private String user_owner_aid;
            private String copy_aid;
            private String status;
            /**
             * The same text-ordering rule as PlayListBean's weight applies here.
             */
            private String weight;
            private String ref_file;
            private String created_by;
            private String created_date;
            private String updated_date;
            private String updated_by;
            private String parent_aid;
            private String playlist_aid;
            private String product_type_aid;
            /**
             * The deepest list in the tree: null when absent, otherwise an ArrayList in reply
             * order, since Gson keeps the order of a JSON array.
             */
            private List<BookFileAudioBean> book_file_audio;

            public String getName() {
                return name;
            }

            public String getProduct_main_aid() {
                return product_main_aid;
            }

            public String getAid() {
                return aid;
            }

            public String getUser_owner_aid() {
                return user_owner_aid;
            }

            public String getCopy_aid() {
                return copy_aid;
            }

            public String getStatus() {
                return status;
            }

            public String getWeight() {
                return weight;
            }

            public String getRef_file() {
                return ref_file;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_date() {
                return created_date;
            }

            public String getUpdated_date() {
                return updated_date;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getParent_aid() {
                return parent_aid;
            }

            public String getPlaylist_aid() {
                return playlist_aid;
            }

            public String getProduct_type_aid() {
                return product_type_aid;
            }

            public List<BookFileAudioBean> getBook_file_audio() {
                return book_file_audio;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProduct_main_aid(String product_main_aid) {
                this.product_main_aid = product_main_aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setUser_owner_aid(String user_owner_aid) {
                this.user_owner_aid = user_owner_aid;
            }

            public void setCopy_aid(String copy_aid) {
                this.copy_aid = copy_aid;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setRef_file(String ref_file) {
                this.ref_file = ref_file;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setUpdated_date(String updated_date) {
                this.updated_date = updated_date;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setParent_aid(String parent_aid) {
                this.parent_aid = parent_aid;
            }

            public void setPlaylist_aid(String playlist_aid) {
                this.playlist_aid = playlist_aid;
            }

            public void setProduct_type_aid(String product_type_aid) {
                this.product_type_aid = product_type_aid;
            }

            public void setBook_file_audio(List<BookFileAudioBean> book_file_audio) {
                this.book_file_audio = book_file_audio;
            }
        }

        /**
         * Leaf of the tree and an element of a book file's book_file_audio array. All of its
         * fields are text and it holds no nested beans.
         */
        public static class BookFileAudioBean {

            private String book_file_aid;
            /**
             * Kept as text with no format enforced here, so any arithmetic on it needs the caller
             * to parse it first.
             */
            private String time;
            private String copy_aid;
            private String product_main_aid;
            private String aid;
            private String created_by;
            private String created_date;
            private String updated_by;
            private String updated_date;
            private String user_owner_aid;
            private String status;
            private String name;
            private String parent_aid;
            private String playlist_aid;
            private String product_type_aid;
            /**
             * type, file_type and media_type come from three separate keys and are stored
             * independently; nothing here reconciles them.
             */
            private String type;
            private String file_type;
            // "default" is a Java keyword, so the field is renamed and mapped explicitly
            @SerializedName("default")
            private String defaultx;
            private String upload_path;
            private String media_type;

            public String getBook_file_aid() {
                return book_file_aid;
            }

            public String getTime() {
                return time;
            }

            public String getCopy_aid() {
                return copy_aid;
            }

            public String getProduct_main_aid() {
                return product_main_aid;
            }

            public String getAid() {
                return aid;
            }

            public String getCreated_by() {
                return created_by;
            }

            public String getCreated_date() {
                return created_date;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getUpdated_date() {
                return updated_date;
            }

            public String getUser_owner_aid() {
                return user_owner_aid;
            }

            public String getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getParent_aid() {
                return parent_aid;
            }

            public String getPlaylist_aid() {
                return playlist_aid;
            }

            public String getProduct_type_aid() {
                return product_type_aid;
            }

            public String getType() {
                return type;
            }

            public String getFile_type() {
                return file_type;
            }

            /**
             * Returns the value read from the JSON key named default, or null when that key is
             * absent.
             */
            public String getDefaultx() {
                return defaultx;
            }

            public String getUpload_path() {
                return upload_path;
            }

            public String getMedia_type() {
                return media_type;
            }

            public void setBook_file_aid(String book_file_aid) {
                this.book_file_aid = book_file_aid;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setCopy_aid(String copy_aid) {
                this.copy_aid = copy_aid;
            }

            public void setProduct_main_aid(String product_main_aid) {
                this.product_main_aid = product_main_aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public void setCreated_date(String created_date) {
                this.created_date = created_date;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public void setUpdated_date(String updated_date) {
                this.updated_date = updated_date;
            }

            public void setUser_owner_aid(String user_owner_aid) {
                this.user_owner_aid = user_owner_aid;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParent_aid(String parent_aid) {
                this.parent_aid = parent_aid;
            }

            public void setPlaylist_aid(String playlist_aid) {
                this.playlist_aid = playlist_aid;
            }

            public void setProduct_type_aid(String product_type_aid) {
                this.product_type_aid = product_type_aid;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setFile_type(String file_type) {
                this.file_type = file_type;
            }

            public void setDefaultx(String defaultx) {
                this.defaultx = defaultx;
            }

            public void setUpload_path(String upload_path) {
                this.upload_path = upload_path;
            }

            public void setMedia_type(String media_type) {
                this.media_type = media_type;
            }
        }
    }
}
