-- Tables of the QR scan service, for PostgreSQL. Load once into the database that the settings name:
--   psql -h localhost -U qrscan -d qrscan -f src/main/resources/schema.sql

-- Read and written through the second pool (CD_ keys). By default both pools use one database.
create table application_mobile_map (
	amm_market_code text, amm_submarket_code text, amm_mobile_no text, amm_instance_id text,
	amm_imei_no text, amm_is_active text, amm_app_code text, amm_user_id text,
	amm_secondary_imei_no text, amm_proposed_imei_no text, amm_owner_state_map_id text,
	amm_created_by text, amm_modified_by text, amm_created_on timestamp, amm_modified_on timestamp,
	amm_sim_1 text, amm_sim_2 text, amm_mac_id text, amm_mobile_no_recieved_via_sms text,
	amm_imei_recieved_via_sms text, amm_is_sim_supported text, amm_otp text,
	amm_otp_created_on timestamp, amm_android_device_id text, token_id text
);

create table application_mobile_map_archive (like application_mobile_map);
alter table application_mobile_map_archive add amm_archived_on timestamp, add amm_archive_id text;

create table app_version_tracker (
	avt_app_code text, avt_latest_version text, avt_compat_version text, avt_owner_state_map_id text
);

-- Read and written through the first pool (DB keys).
create table id_generator (txn_type text primary key, id numeric not null);
insert into id_generator (txn_type, id) values ('TOKEN', 1), ('LQC', 1), ('TXNGJ', 1);

create table user_token_mapping (user_id text, token_id text, created_by text, created_date timestamp);

create table user_market_mapping (user_id text, market_code text);

create table market_mstr (market_code text, market_description text);

create table upp_api_market_mapping (center_code text, neml_center_code text, state_code text);

create table upp_api_commodity_mapping (
	commodity_id text, commodity_group_id text, neml_commodity_code text, neml_comm_group_code text,
	season_id text, state_code text
);

create table md_farmer_registration (
	farm_registration_id text, farm_name text, farm_mobile_no text, farm_doc_no text, farm_operative_state text
);

create table lot_qr_code (lqr_qr_code text);

create table upp_temp_qr_upload (
	transactionid text, statecode text, centercode text, commoditycode text, seasonid text,
	unique_lot_txn_no text, bag_serial_no text, qr_code text, createdby text, qrdate text,
	receiveddate timestamp, capture_mode text, no_of_bags numeric, farmerid text
);

create table upp_data_upld_ins_procqr (
	transactionid text, statecode text, centercode text, commoditycode text, seasonid text,
	unique_lot_txn_no text, bag_serial_no text, qr_code text, createdby text, qrdate text,
	batchno text, receiveddate timestamp, record_status text, sync_date timestamp, serial_no_qr text,
	no_of_bags numeric, capture_mode text, farmerid text
);

create table upp_data_upld_ins_procqr_archive (like upp_data_upld_ins_procqr);
alter table upp_data_upld_ins_procqr_archive add modified_remarks text, add archived_date timestamp;
