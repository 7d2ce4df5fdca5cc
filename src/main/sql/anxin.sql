-- The bundled database (assets/anxin.db), built from this file by the build with sqlite3.
-- Areas: provinces 1-99 (1-4 are municipalities, picked whole), their cities N*100+k.
-- Functions: groups 1-32, each with children N*100+k. Industries: a flat list from 1.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

CREATE TABLE tbl_area (areaID INTEGER PRIMARY KEY, areaName TEXT NOT NULL);
INSERT INTO tbl_area VALUES
 (1, '北京'), (2, '上海'), (3, '天津'), (4, '重庆'),
 (5, '广东'), (501, '广州'), (502, '深圳'), (503, '珠海'), (504, '东莞'),
 (6, '浙江'), (601, '杭州'), (602, '宁波'), (603, '温州'),
 (7, '江苏'), (701, '南京'), (702, '苏州'), (703, '无锡'),
 (8, '四川'), (801, '成都'), (802, '绵阳'),
 (9, '湖北'), (901, '武汉'), (902, '宜昌');

CREATE TABLE tbl_industry (industryID INTEGER PRIMARY KEY, industryName TEXT NOT NULL);
INSERT INTO tbl_industry VALUES
 (1, '互联网/电子商务'), (2, '计算机软件'), (3, '金融/银行/保险'), (4, '教育/培训'),
 (5, '房地产/建筑'), (6, '医疗/医药'), (7, '零售/批发'), (8, '餐饮/酒店'),
 (9, '物流/运输'), (10, '制造业');

CREATE TABLE tbl_function (functionID INTEGER PRIMARY KEY, functionName TEXT NOT NULL);
INSERT INTO tbl_function VALUES
 (1, '销售'), (101, '销售代表'), (102, '销售经理'), (103, '电话销售'),
 (2, '技术'), (201, '软件工程师'), (202, '测试工程师'), (203, '运维工程师'),
 (3, '客服'), (301, '客服专员'), (302, '客服主管'),
 (4, '行政/人事'), (401, '行政专员'), (402, '人事专员'), (403, '前台'),
 (5, '财务'), (501, '会计'), (502, '出纳'),
 (6, '市场'), (601, '市场专员'), (602, '市场经理');
