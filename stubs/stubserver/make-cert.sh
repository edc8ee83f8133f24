#!/bin/sh
# Replaces the real TLS certificates and DNS of the app's fixed hosts: a self-signed certificate for the stub server,
# a trust store holding it, and a hosts file (for -Djdk.net.hosts.file) that sends those hosts to 127.0.0.1.
#
# Writes target/stub-tls/{keystore.p12,truststore.p12,stub.crt,hosts} (password "changeit").
# Usage: sh stubs/stubserver/make-cert.sh [-f]     (-f: make them again even when present)
# STUB_REGIONS overrides the AWS regions covered (space separated).
set -e
cd "$(dirname "$0")/../.."
OUT=target/stub-tls
PASS=changeit

REGIONS="${STUB_REGIONS:-ap-northeast-2 ap-northeast-1 ap-northeast-3 ap-southeast-1 ap-southeast-2 ap-south-1 us-east-1 us-east-2 us-west-1 us-west-2 ca-central-1 eu-west-1 eu-west-2 eu-west-3 eu-central-1 eu-north-1 sa-east-1}"

# The app server, games server, store page, status file, translators; then per region: S3 virtual-hosted bucket host (as the AWS SDK computes it),
# the path-style S3 endpoint, the public photo URL host the app builds (CS3Manager.getS3AccountUrl), AWS Translate.
HOSTS="localhost games.example play.google.com storage.example translation.googleapis.com api-b2b.backenster.com s3.amazonaws.com example-app-us-east-1.s3.amazonaws.com"
for r in $REGIONS; do
  HOSTS="$HOSTS example-app-$r.s3.$r.amazonaws.com s3.$r.amazonaws.com example-app-$r.s3.$r.storage.example translate.$r.amazonaws.com"
done

# Made again when missing, or when the hosts file lacks a host of this list.
if [ "$1" != "-f" ] && [ -f "$OUT/keystore.p12" ] && [ -f "$OUT/truststore.p12" ] && [ -f "$OUT/hosts" ] \
   && [ "$(for h in $HOSTS; do grep -qx "127.0.0.1 $h" "$OUT/hosts" || echo x; done)" = "" ]; then
  exit 0
fi
mkdir -p "$OUT"
rm -f "$OUT/keystore.p12" "$OUT/truststore.p12" "$OUT/stub.crt" "$OUT/hosts"

SAN="IP:127.0.0.1"
for h in $HOSTS; do SAN="$SAN,DNS:$h"; done

keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost, O=KDating stub server" \
  -ext "SAN=$SAN" -keystore "$OUT/keystore.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
keytool -exportcert -rfc -alias stub -keystore "$OUT/keystore.p12" -storetype PKCS12 -storepass "$PASS" -file "$OUT/stub.crt" >/dev/null 2>&1
keytool -importcert -noprompt -alias stub -file "$OUT/stub.crt" -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS" >/dev/null 2>&1

{
  echo "# hosts for -Djdk.net.hosts.file (made by stubs/stubserver/make-cert.sh): the app's fixed hosts go to the stub server"
  for h in $HOSTS; do echo "127.0.0.1 $h"; done
} > "$OUT/hosts"
echo "make-cert.sh: wrote $OUT/keystore.p12, $OUT/truststore.p12, $OUT/hosts ($(echo $HOSTS | wc -w) host names)"
