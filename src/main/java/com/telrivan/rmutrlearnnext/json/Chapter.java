package com.telrivan.rmutrlearnnext.json;

import java.util.List;

/**
 * Chapter reply of the e-learning API: the chapters of one course, the learner's progress in
 * percent and whether the learner is enrolled (0 = no).
 */
public class Chapter {

    private List<ResultBean> data_result;
    private int progress;
    private int is_enrolled;

    public List<ResultBean> getData_result() {
        return data_result;
    }

    public int getProgress() {
        return progress;
    }

    public int getIs_enrolled() {
        return is_enrolled;
    }

    /**
     * One chapter. type is "pre", "post" or "general"; user_chapter_status is 0 not started,
     * 1 on going, 2 completed, 3 expired.
     */
    public static class ResultBean {

        private String type;
        private int user_chapter_status;
        private String title;
        private String description;
        /**
         * An int, so a number or numeric text both parse and String.valueOf gives "12", not "12.0".
         */
        private int course_id;
        private List<chapterItems> chapter_items;

        public String getType() {
            return type;
        }

        public int getUser_chapter_status() {
            return user_chapter_status;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getCourse_id() {
            return course_id;
        }

        public List<chapterItems> getChapter_items() {
            return chapter_items;
        }

        /**
         * One item of a chapter: a material (file, video, audio, url), a quiz, or another type such
         * as "assignment". material and quiz are null when the item is not of that kind.
         */
        public static class chapterItems {

            private int id;
            private String title;
            private String type;
            private int for_preview;
            private int status_learning;
            /**
             * Text "score/full", e.g. "7/10".
             */
            private String score;
            private MaterialBean material;
            private QuizBean quiz;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getFor_preview() {
                return for_preview;
            }

            public int getStatus_learning() {
                return status_learning;
            }

            public String getScore() {
                return score;
            }

            public MaterialBean getMaterial() {
                return material;
            }

            public QuizBean getQuiz() {
                return quiz;
            }

            /**
             * Learning material. length and time_bar are seconds (whole length and last position);
             * file_size is bytes.
             */
            public static class MaterialBean {

                private int chapter_item_id;
                private String type;
                private int length;
                private int time_bar;
                private long file_size;
                private String file_path;
                private String external_url;

                public int getChapter_item_id() {
                    return chapter_item_id;
                }

                public String getType() {
                    return type;
                }

                public int getLength() {
                    return length;
                }

                public int getTime_bar() {
                    return time_bar;
                }

                public long getFile_size() {
                    return file_size;
                }

                public String getFile_path() {
                    return file_path;
                }

                public String getExternal_url() {
                    return external_url;
                }
            }

            /**
             * Quiz of an item. type is "pre", "post" or "general"; pass_criteria is the score needed.
             */
            public static class QuizBean {

                private int chapter_item_id;
                private String type;
                private int pass_criteria;
                private String title;

                public int getChapter_item_id() {
                    return chapter_item_id;
                }

                public String getType() {
                    return type;
                }

                public int getPass_criteria() {
                    return pass_criteria;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
